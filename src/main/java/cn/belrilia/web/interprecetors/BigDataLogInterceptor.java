/*
 * Spring MVC interceptor that runs after a handler annotated with BigLog and records the action
 * through a remote Dubbo log service and through LogUtils. postHandle compares the annotation's
 * action type with the request attribute "actionType". From that it decides whether to log the
 * declared action, a combined work start and end pair, or nothing. It then builds the user id,
 * role, area code and action id. The action id ends with a business id, which resolveBusinessId
 * looks for in parameters, path variables, the JSON body, request attributes and finally the URI.
 */
package cn.belrilia.web.interprecetors;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.util.UserUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import com.sx.log.util.LogUtils;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 大数据日志拦截器
 *
 */
@Slf4j
@Component
public class BigDataLogInterceptor implements HandlerInterceptor {

    @DubboReference
    private IBigDataLogProviderService bigDataLogProviderService;

    /**
     * Application code sent with every record to the remote log service.
     */
    @Value(value = "${appCode}")
    private String appCode;
    /**
     * Read only for the supervising user's id, when the principal's login source is 0.
     */
    @Resource
    protected HttpSession session;

    @Override
    public void postHandle(@NonNull HttpServletRequest request, @NonNull HttpServletResponse response, @NonNull Object handler, ModelAndView modelAndView) throws IOException {

        // Only controller methods can carry the BigLog annotation, so any other handler type is
        // skipped.
        if (!(handler instanceof HandlerMethod)) {
            return;
        }

        HandlerMethod handlerMethod = (HandlerMethod) handler;
        Method method = handlerMethod.getMethod();
        BigLog bigLogAnnotation = method.getAnnotation(BigLog.class);

        if (bigLogAnnotation == null) {
            // 如果方法上没有 @BigLog 注解，直接放行
            return;
        }

        // 获取注解中的 actionType 值
        ActionTypeEnum actionTypeEnum = bigLogAnnotation.actionType();
        // 实际操作类型
        Object actualActionType = request.getAttribute("actionType");
        // 一般业务操作日志判断
        boolean isActionLog =
                actionTypeEnum == ActionTypeEnum.LOGIN_TYPE
                || actualActionType == null
                || Objects.equals(Convert.toStr(actualActionType), actionTypeEnum.getValue());
        // 工作开始&结束同时触发
        boolean isStartWorkEndWork =
                actionTypeEnum == ActionTypeEnum.WORK_START_TYPE
                && Objects.equals(Convert.toStr(actualActionType), ActionTypeEnum.WORK_END_TYPE.getValue());

        // A LOGIN_TYPE annotation, an absent attribute, or an attribute equal to the declared
        // value logs the declared type. A WORK_START_TYPE annotation whose attribute carries
        // WORK_END_TYPE's value logs a start and end pair. Any other attribute value skips
        // logging.
        if (!isActionLog && !isStartWorkEndWork) {
            return;
        }


        // The business id is resolved even for LOGIN_TYPE, although actionId then ignores it.
        String businessId = resolveBusinessId(request, bigLogAnnotation.businessIdParamName());
        ShiroPrincipal principal = UserUtils.getPrincipal();
        Long userId;
        UserRoleEnum userRoleEnum;
        // 登录来源 0 为监管端登录
        if (principal != null && Objects.equals(principal.getLoginSource(), 0)) {
            // Supervisor logins take the user id from the session and are logged as government
            // staff; every other case, including no principal, uses the current user id and is
            // logged as an enterprise user.
            userId = Convert.toLong(session.getAttribute("superviseLoginUserId"));
            userRoleEnum = UserRoleEnum.GOVERNMENT_STAFF_TYPE;
        } else {
            userId = UserUtils.getCurrentUserId();
            userRoleEnum = UserRoleEnum.ENTERPRISE_TYPE;
        }
        Long regionId = Optional.ofNullable(UserUtils.getPrincipal())
                .map(ShiroPrincipal::getSysArea)
                .map(SysArea::getId)
                .orElse(null);
        // Convert.toStr maps a null region id to null, so areaCode stays empty when the principal
        // has no area.
        String regionIdStr = Convert.toStr(regionId);
        String areaCode = "";
        if (CharSequenceUtil.isNotBlank(regionIdStr)) {
            // Keeps at most the first 9 characters: a 12-digit region id yields its first 9
            // digits, while a shorter id is kept whole.
            areaCode = regionIdStr.substring(0, Math.min(regionIdStr.length(), 9));
        }
        // Non-login actions are identified by the module's value followed by the business id;
        // login actions get an empty id.
        String actionId = actionTypeEnum == ActionTypeEnum.LOGIN_TYPE ?
                "" : bigLogAnnotation.businessModule().getValue().concat(businessId);

        if (isActionLog) {
            // The remote record uses the declared type; only login, work start and work end also
            // have a LogUtils call.
            bigDataLogProviderService.handleBigDataLog(actionTypeEnum, userRoleEnum, actionId, userId, areaCode, appCode);
            switch (actionTypeEnum) {
                case LOGIN_TYPE:
                    LogUtils.login(Convert.toStr(userId), userRoleEnum, areaCode);
                    break;
                case WORK_START_TYPE:
                    LogUtils.workStart(Convert.toStr(userId), userRoleEnum, areaCode, actionId);
                    break;
                case WORK_END_TYPE:
                    LogUtils.workEnd(Convert.toStr(userId), userRoleEnum, areaCode, actionId);
                    break;
                default:
                    // 可以根据需要添加其他操作类型的处理
                    break;
            }
        }

        // Start is sent before end, both to the remote service and to LogUtils, and each uses the
        // same actionId.
        if (isStartWorkEndWork) {
            // 先开始后结束
            bigDataLogProviderService.handleBigDataLog(ActionTypeEnum.WORK_START_TYPE, userRoleEnum, actionId, userId, areaCode, appCode);
            bigDataLogProviderService.handleBigDataLog(ActionTypeEnum.WORK_END_TYPE, userRoleEnum, actionId, userId, areaCode, appCode);
            LogUtils.workStart(Convert.toStr(userId), userRoleEnum, areaCode, actionId);
            LogUtils.workEnd(Convert.toStr(userId), userRoleEnum, areaCode, actionId);
        }

    }

    /**
     * 尝试从多个来源（请求参数、路径变量、请求体、请求属性、URI）获取业务ID。
     *
     * @param request        当前的HTTP请求对象。
     * @param paramName      业务ID的参数名。
     * @return 获取到的业务ID字符串，如果无法获取则返回空字符串。
     * @throws IOException 如果在处理请求体时发生I/O错误。
     */
    private String resolveBusinessId(HttpServletRequest request, String paramName) throws IOException {
        // 1. 尝试从请求参数中获取
        String businessId = request.getParameter(paramName);
        if (StringUtils.isNotBlank(businessId)) {
            return businessId;
        }

        // 2. 尝试从路径变量中获取
        Map<String, String> pathVariables = getPathVariables(request);
        businessId = pathVariables.get(paramName);
        if (StringUtils.isNotBlank(businessId)) {
            return businessId;
        }

        // 3. 尝试从请求体中获取（如果是JSON格式请求）
        if (request.getContentType() != null && request.getContentType().contains(MediaType.APPLICATION_JSON_VALUE)) {
            // Reads the raw body with the request's declared encoding. The text must parse to a
            // JSON object, and a present key is returned through getAsString.
            String requestBody = IOUtils.toString(request.getInputStream(), request.getCharacterEncoding());
            if (CharSequenceUtil.isNotBlank(requestBody)) {
                JsonObject jsonObject = JsonParser.parseString(requestBody).getAsJsonObject();
                if (jsonObject.has(paramName)) {
                    return jsonObject.get(paramName).getAsString();
                }
            }
        }

        // 4. 尝试从请求属性中获取（如果前面有其他组件或过滤器设置过）
        Object businessIdAttr = request.getAttribute(paramName);
        if (businessIdAttr != null) {
            return businessIdAttr.toString();
        }

        // 5. 尝试从请求的URI中提取
        String[] pathSegments = request.getRequestURI().split("/");
        // The last fallback is the final URI segment: "/org/detail/42" gives "42", while "/"
        // splits to an empty array and gives "". Trailing empty segments are dropped, so
        // "/org/42/" also gives "42".
        return pathSegments.length > 0 ? pathSegments[pathSegments.length - 1] : "";
    }

    /**
     * 获取请求属性中的路径变量。
     *
     * @param request 当前的HTTP请求对象。
     * @return 包含路径变量的Map。
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> getPathVariables(HttpServletRequest request) {
        // Spring stores the matched URI template variables under this request attribute during
        // handler mapping.
        return (Map<String, String>) request.getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
    }

}
