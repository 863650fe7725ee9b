/*
 * Turns exceptions thrown by controllers into a failure response, choosing per request between a
 * JSON body written straight to the response and an error page view. Spring sends each exception
 * to the handler whose declared type matches it most closely, and the Throwable handler takes
 * whatever no other handler claims. Most handlers pass a user-facing message to handleException,
 * which stores an error record through the remote log service, writes the server log, then builds
 * the ResponseData. Validation failures go through dealException instead, which collects per-field
 * messages and stores no record. isAjaxRequest decides the response form on both paths.
 */
package cn.belrilia.web.interprecetors;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.service.sys.ISysLogService;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.util.UserUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.cn.smarthse.modules.health.exception.ErrorEnum;
import javax.cn.smarthse.modules.health.exception.HealthException;
import javax.smarthse.exception.ServiceException;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthorizedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.resource.NoResourceFoundException;

/**
 * 全局异常处理器
 */
@ControllerAdvice
public class ExceptionFilter {

    /**
     * Used by handleException for the full stack trace, and by addLog when storing the record
     * itself fails.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Remote Dubbo service that persists the SysLog records built in addLog; a failure there is
     * caught inside addLog and only logged.
     */
    @DubboReference
    ISysLogService sysLogService;

    /**
     * Active Spring profile. When its name contains "pro", ignoring case (which also matches
     * "prod"), handleException keeps the generic message instead of showing the exception message.
     */
    @Value("${spring.profiles.active}")
    private String active;

    /**
     * 判断请求是否为Ajax请求
     *
     * @param request HTTP请求对象
     * @return true-Ajax请求，false-非Ajax请求
     * <p>
     * 判断逻辑：
     * 1. 检查自定义请求头 isAjax
     * 2. 检查Accept头是否包含application/json
     * 3. 检查X-Requested-With头是否为XMLHttpRequest
     */
    private boolean isAjaxRequest(HttpServletRequest request) {
        // A null request is treated as a page request.
        if (request == null) return false;

        // 检查自定义请求头 (优先级最高)
        if (StringUtils.isNotBlank(request.getHeader("isAjax")) &&
                Objects.equals(request.getHeader("isAjax"), "true")) {
            // The isAjax header must equal "true" exactly, case-sensitive; "TRUE" or "1" falls
            // through to the next checks.
            return true;
        }

        // 检查Accept头 (判断客户端是否接受JSON响应)
        if (request.getHeader("accept") != null &&
                request.getHeader("accept").indexOf("application/json") > -1) {
            // This is a substring match, so an Accept of "text/html, application/json" counts as
            // Ajax, while an Accept without application/json does not.
            return true;
        }

        // 检查X-Requested-With头 (传统Ajax标识)
        if (request.getHeader("X-Requested-With") != null &&
                request.getHeader("X-Requested-With").indexOf("XMLHttpRequest") > -1) {
            // Any X-Requested-With value containing XMLHttpRequest marks the request as Ajax.
            return true;
        }

        // No marker was found, so the caller builds an error view instead of writing JSON.
        return false;
    }

    /**
     * 返回Ajax异常信息
     *
     * @param response 响应对象
     * @param data     响应数据
     *                 <p>
     *                 处理流程：
     *                 1. 设置JSON内容类型
     *                 2. 将数据序列化为JSON
     *                 3. 输出到响应流
     */
    private void ajaxReturn(HttpServletResponse response, ResponseData<String> data) {
        try {
            // The content type must be set before getWriter, because the charset given after the
            // writer is obtained no longer affects its encoding.
            response.setContentType("application/json;charset=UTF-8");
            PrintWriter writer = response.getWriter();
            writer.print(JsonMapper.toJsonString(data));
            writer.flush();
            // Closing the writer commits the response, so nothing later in the request can add to
            // the body.
            writer.close();
        } catch (IOException ioE) {
            // A write failure is only printed, and the caller still returns null, so no view is
            // rendered in its place.
            ioE.printStackTrace();
        }
    }

    /**
     * 记录异常日志
     *
     * @param request HTTP请求对象
     * @param e       异常对象
     *                <p>
     *                记录内容：
     *                - 请求路径
     *                - 用户信息
     *                - 请求方法
     *                - 客户端IP
     *                - 异常堆栈
     */
    private void addLog(HttpServletRequest request, Throwable e) {
        // Every step runs inside the try. A missing login, company or principal, or a failing
        // remote call, then only logs an error and never replaces the response for the original
        // exception.
        try {
            SysLog log = new SysLog();
            log.setTitle("错误");
            // Both username and fullname take the login staff name; no separate account name is
            // looked up.
            log.setUsername(UserUtils.getLoginStaffName());
            log.setFullname(UserUtils.getLoginStaffName());
            log.setCid(UserUtils.getLoginStaffCompanyId());
            log.setCreateBy(UserUtils.getLoginStaffId());
            log.setUpdateBy(UserUtils.getLoginStaffId());
            log.setLogSource((byte) 1);
            log.setCompanyName(UserUtils.getCurrentCompany().getName());

            // 防SQL注入处理
            if (!cn.belrilia.common.util.StringUtils.sql_inj(request.getMethod())) {
                // Each request-derived value below is stored only when sql_inj returns false for
                // it. Otherwise that field is left unset and the record is still saved.
                log.setRequestMethod(request.getMethod());
            }

            String remoteIp = cn.belrilia.common.util.StringUtils.getRemoteAddr(request);
            if (!cn.belrilia.common.util.StringUtils.sql_inj(remoteIp)) {
                log.setRemoteIp(cn.belrilia.common.util.StringUtils.getRemoteAddr(request));
            }

            if (e != null) {
                // Type 0 together with isValid false marks the record as an error entry.
                log.setType((byte) 0);
                StringBuffer errorStr = new StringBuffer();
                // The text is the exception's toString() followed by every stack frame, each
                // ending in "<br/>", so the stored text shows one frame per line when rendered as
                // HTML.
                errorStr.append(e).append("<br/>");
                for (StackTraceElement s : e.getStackTrace()) {
                    errorStr.append(s.toString()).append("<br/>");
                }
                if (!cn.belrilia.common.util.StringUtils.sql_inj(errorStr.toString())) {
                    log.setParams(errorStr.toString());
                }

                log.setIsValid(false);
            }

            if (!cn.belrilia.common.util.StringUtils.sql_inj(request.getRequestURI())) {
                log.setRequestUri(request.getRequestURI());
            }

            log.setUserAgent(request.getHeader("user-agent"));
            log.setCreateDate(new Date());
            log.setUpdateDate(new Date());
            // isValid is still null here only when e was null.
            if (log.getIsValid() == null) {
                log.setIsValid(Global.TRUE);
            }
            // 获取当前登陆人的分区
            ShiroPrincipal currentUser = UserUtils.getPrincipal();
            SysArea sysArea = currentUser.getSysArea();
            log.setSysArea(sysArea);
            // The remote save is the last step, so any failure above means no record is sent.
            sysLogService.addLog(log);
        } catch (Exception ex) {
            logger.error("全局异常日志记录失败", ex);
        }
    }

    /**
     * 统一异常处理核心方法
     *
     * @param response HTTP响应对象
     * @param request  HTTP请求对象
     * @param content  错误提示信息
     * @param e        异常对象
     * @return ModelAndView 错误页面视图
     */
    private ModelAndView handleException(HttpServletResponse response,
                                         HttpServletRequest request,
                                         String content,
                                         Throwable e) {
        // 记录异常日志
        addLog(request, e);
        // The exception follows the two placeholder arguments, so SLF4J treats it as the throwable
        // and logs its stack trace too.
        logger.error("全局异常处理：请求URI[{}], 错误类型[{}]",
                request.getRequestURI(),
                e.getClass().getSimpleName(), e);

        // 非生产环境显示详细错误信息
        if (!org.apache.commons.lang3.StringUtils.containsIgnoreCase(active, "pro") &&
                !org.apache.commons.lang3.StringUtils.containsIgnoreCase(active, "prod")) {
            // Outside profiles containing "pro", the raw exception message replaces the friendly
            // text; it is null for exceptions created without a message.
            content = e.getMessage();
        }

        // 判断请求类型并处理
        ResponseData<String> data = new ResponseData<>();
        // Every response from this path has state fail, whatever the exception type.
        data.setState(ResponseStateEnum.fail);
        data.setContent(content);
        if (isAjaxRequest(request)) {
            ajaxReturn(response, data);
            return null;  // Ajax请求不需要返回视图
        }

        // 同步请求转发到错误页面
        request.setAttribute("error", JsonMapper.toJsonString(data));
        // The page receives both the JSON form of the response under "error" and the bare message
        // under "errorMsg".
        request.setAttribute("errorMsg", content);

        String modelView = "commons/error/default";
        // The view is chosen by comparing text. Because content is replaced by e.getMessage()
        // outside "pro" profiles, the 403 page appears when the profile contains "pro", or when an
        // exception message itself equals this text.
        if ("没有权限，请联系管理员！".equals(content)) {
            modelView = "commons/403";
        }
        ModelAndView modelAndView = new ModelAndView(modelView);
        ShiroPrincipal principal = UserUtils.getPrincipal();
        // The principal is added only when someone is logged in, so the error page can show the
        // current user; anonymous requests get the view without it.
        if (principal != null) {
            modelAndView.addObject("principal", principal);
        }
        return modelAndView;
    }

    /**
     * 全局系统异常处理 (兜底异常)
     *
     * @param response HTTP响应对象
     * @param request  HTTP请求对象
     * @param e        异常对象
     * @return ModelAndView 错误页面视图
     *
     * 处理范围：所有未明确处理的异常
     */
    @ExceptionHandler(value = Throwable.class)
    public ModelAndView processException(HttpServletResponse response,
                                         HttpServletRequest request,
                                         Throwable e) {
        // ErrorEnum.defaultError supplies the generic text that profiles containing "pro" keep.
        return handleException(response, request, ErrorEnum.defaultError.getContent(), e);
    }

    /**
     * 资源未找到异常处理 (静默处理)
     *
     * @param response HTTP响应对象
     * @param request  HTTP请求对象
     * @param e        异常对象
     *
     * 特点：
     * - 不返回错误页面
     * - 仅记录调试日志
     * - 用于处理静态资源缺失
     */
    @ExceptionHandler(value = NoResourceFoundException.class)
    public void processNoResourceFoundException(HttpServletResponse response,
                                                HttpServletRequest request,
                                                Throwable e) {
        // Only a debug log entry is written. No SysLog record, no body and no view are produced,
        // unlike the other handlers in this class.
        DebugUtils.error("资源性缺失异常处理：请求URI[{}], 错误类型[{}]",
                request.getRequestURI(),
                e.getClass().getSimpleName(), e);
    }

    /**
     * 权限异常处理
     *
     * @param response HTTP响应对象
     * @param request  HTTP请求对象
     * @param e        异常对象
     *
     * 处理范围：
     * - 未认证访问
     * - 权限不足
     */
    @ExceptionHandler(value = {UnauthorizedException.class,
            AuthenticationException.class,
            AuthorizationException.class})
    public ModelAndView processUnauthorizedException(HttpServletResponse response,
                                                     HttpServletRequest request,
                                                     Throwable e) {
        // handleException compares against this exact text to pick the 403 page.
        return handleException(response, request, "没有权限，请联系管理员！", e);
    }

    /**
     * 业务异常处理
     *
     * @param response HTTP响应对象
     * @param request  HTTP请求对象
     * @param e        异常对象
     *
     * 处理范围：自定义业务异常
     */
    @ExceptionHandler(value = {HealthException.class,
            ServiceException.class,
            javax.smarthse.framework.exception.ServiceException.class})
    public ModelAndView processHealthException(HttpServletResponse response,
                                               HttpServletRequest request,
                                               RuntimeException e) {
        // The exception's own message becomes the user-facing text, so in every profile the client
        // sees what the business code put into the exception.
        return handleException(response, request, e.getMessage(), e);
    }

    /**
     * JSON解析异常处理
     *
     * @param response HTTP响应对象
     * @param request  HTTP请求对象
     * @param e        异常对象
     *
     * 处理场景：
     * - 请求体格式错误
     * - JSON解析失败
     */
    @ExceptionHandler(value = {HttpMessageNotReadableException.class,
            JsonParseException.class,
            JsonMappingException.class})
    public ModelAndView processJsonParseException(HttpServletResponse response,
                                                  HttpServletRequest request,
                                                  Throwable e) {
        // This covers malformed request bodies. In profiles without "pro", the parser's detailed
        // message is shown instead of this text.
        return handleException(response, request, "请求数据格式错误，请检查JSON格式", e);
    }

    /**
     * 数据库异常处理
     *
     * @param response HTTP响应对象
     * @param request  HTTP请求对象
     * @param e        异常对象
     *
     * 处理范围：
     * - 数据库连接超时
     * - SQL执行异常
     * - 事务异常
     */
    @ExceptionHandler(value = DataAccessException.class)
    public ModelAndView processDatabaseTimeoutException(HttpServletResponse response,
                                                         HttpServletRequest request,
                                                         Throwable e) {
        // Any Spring DataAccessException subtype lands here, not only timeouts, and gets the same
        // busy, try-again message.
        return handleException(response, request,
                "系统繁忙，请稍后重试", e);
    }
    /**
     * 验证异常处理（适用于 Jakarta Validation）
     *
     * @param response HTTP响应对象
     * @param request  HTTP请求对象
     * @param ex       异常对象
     */
    @ExceptionHandler(value = {BindException.class, ConstraintViolationException.class, MethodArgumentNotValidException.class})
    public ModelAndView dealException(HttpServletResponse response,
                                      HttpServletRequest request,
                                      Exception ex) {
        // ajaxReturn accepts only ResponseData<String>, so this Object-typed response, whose
        // result holds a field-to-message map, is written through ajaxReturnV2.
        ResponseData<Object> r = new ResponseData<>();
        r.setState(ResponseStateEnum.validate_fail);
        // The content is the validate_fail name in every profile; the details go in the result
        // map.
        r.setContent(ResponseStateEnum.validate_fail.getName());

        // In Spring 6, MethodArgumentNotValidException extends BindException, so it must be tested
        // before the BindException branch to reach its own branch.
        if (ex instanceof ConstraintViolationException) {
            // 触发的常见：@PathVariable注解上的校验出现异常被捕获 / @RequestParam注解上的校验出现异常被捕获
            Set<ConstraintViolation<?>> message = ((ConstraintViolationException) ex).getConstraintViolations();
            Map<String, Object> map = new HashMap<>();
            message.forEach(msg -> {
                // 获取属性路径，例如 "user.username"
                String path = msg.getPropertyPath().toString();
                // 取第一个点后的部分作为字段名
                String field = path.substring(path.indexOf(".") + 1);
                // 获取错误信息
                String errorMsg = msg.getMessage();
                // A path of "user.username" has its first dot at index 4, so the field is
                // "username". A path with no dot keeps its full text, and "save.arg0.name" gives
                // "arg0.name". A second violation on the same field overwrites the first, and set
                // iteration order decides which one remains.
                map.put(field, errorMsg);
            });
            r.setResult(map);
        } else if (ex instanceof MethodArgumentNotValidException) {
            // 触发的常见：@RequestBody注解上的校验出现异常被捕获。
            List<ObjectError> allErrors = ((MethodArgumentNotValidException) ex).getBindingResult().getAllErrors();
            Map<String, Object> map = new HashMap<>();
            allErrors.forEach(error -> {
                // Field errors are keyed by field name and object-level errors by object name; for
                // duplicate keys, only the last message in list order is kept.
                String fieldName = error instanceof FieldError ? ((FieldError) error).getField() : error.getObjectName();
                String errorMessage = error.getDefaultMessage();
                map.put(fieldName, errorMessage);
            });
            r.setResult(map);
        } else if (ex instanceof BindException) {
            // 这里是使用 BindException进行参数绑定的异常，常见的如：@Valid后面跟序列化对象
            List<ObjectError> allErrors = ((BindException) ex).getBindingResult().getAllErrors();
            Map<String, Object> map = new HashMap<>();
            allErrors.forEach(error -> {
                // The same key rules as the branch above apply here.
                String fieldName = error instanceof FieldError ? ((FieldError) error).getField() : error.getObjectName();
                String errorMessage = error.getDefaultMessage();
                map.put(fieldName, errorMessage);
            });
            r.setResult(map);
        }

        // 判断请求类型并处理
        if (isAjaxRequest(request)) {
            // Unlike handleException, no SysLog record is stored and no server log is written for
            // validation failures.
            ajaxReturnV2(response, r);
            return null;  // Ajax请求不需要返回视图
        }

        // 同步请求转发到错误页面
        request.setAttribute("error", JsonMapper.toJsonString(r));
        // Pages always get the default error view here, with no 403 choice and no errorMsg
        // attribute.
        ModelAndView modelAndView = new ModelAndView("commons/error/default");
        ShiroPrincipal principal = UserUtils.getPrincipal();
        if (principal != null) {
            modelAndView.addObject("principal", principal);
        }
        return modelAndView;

    }

    /**
     * The writing steps match ajaxReturn but take the Object-typed response; an IOException ends
     * the method with no output at all.
     */
    private void ajaxReturnV2(HttpServletResponse response, ResponseData<Object> data) {
        try {
            response.setContentType("application/json;charset=UTF-8");
            PrintWriter writer = response.getWriter();
            writer.print(JsonMapper.toJsonString(data));
            writer.flush();
            writer.close();
        } catch (IOException ioE) {
        }
    }
}
