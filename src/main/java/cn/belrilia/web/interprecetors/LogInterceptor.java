/*
 * Records audited controller calls: after a request completes, a handler method carrying the Log
 * annotation and called by a logged-in user gets a SysLog record sent to the remote log service.
 * preHandle lets every request through and postHandle only logs the view name, so all recording
 * happens in afterCompletion. Each record holds user, company, area, request method, IP, URI and
 * user agent. It also holds either the request parameters as JSON or, when an exception is passed
 * in, that exception's stack trace.
 */
package cn.belrilia.web.interprecetors;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.sys.ISysLogService;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Date;
import java.util.Optional;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 操作日志拦截器
 */
@Component
public class LogInterceptor implements HandlerInterceptor {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * This remote service receives the finished records; its failures are caught in
     * afterCompletion.
     */
    @DubboReference
    ISysLogService sysLogService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // No request is ever blocked. Returning true is also what makes Spring call
        // afterCompletion for the request.
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        // modelAndView is null for handlers that write the body themselves, so nothing is logged
        // for those.
        if (modelAndView != null) {
            logger.info("ViewName: " + modelAndView.getViewName());
        }
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // All of the recording is wrapped so that a logging failure never changes the response or
        // throws out of the interceptor.
        try {
            // Static resource handlers and other non-method handlers are never recorded.
            if (handler instanceof HandlerMethod) {
                HandlerMethod methodHandler = ((HandlerMethod) handler);
                Log log = methodHandler.getMethod().getAnnotation(Log.class);
                Long loginStaffId = UserUtils.getLoginStaffId();
                Long cid = UserUtils.getLoginStaffCompanyId();
                // 判断是否等陆成功才保存系统日志
                SysUser loginUser = UserUtils.getCurrentUser();
                // A record needs both a Log annotation on the method and a current user; calls
                // made without a login leave no record.
                if ((null != log) && (loginUser != null)) {
                    Optional<SysArea> sysArea = Optional.ofNullable(UserUtils.getPrincipal()).map(ShiroPrincipal::getSysArea);
                    SysLog syslog = new SysLog();
                    syslog.setSysArea(sysArea.orElse(null));
                    syslog.setUsername(loginUser.getUsername());
                    syslog.setFullname(loginUser.getFullname());
                    syslog.setTitle(log.title());
                    syslog.setCid(cid);
                    syslog.setCreateBy(loginStaffId);
                    syslog.setUpdateBy(loginStaffId);
                    syslog.setType(log.type());
                    boolean isSave = true;
                    // 保存请求参数
                    if (ex == null) {
                        JsonMapper.toJsonString(request.getParameterMap());
                        syslog.setParams(JsonMapper.toJsonString(request.getParameterMap()));
                        // This applies only when there is no exception. If noSaveWhere is set and
                        // appears anywhere in the parameter JSON, the record is dropped; for
                        // example, noSaveWhere "password" skips any call whose parameter names or
                        // values contain that word.
                        if (StringUtils.isNotEmpty(log.noSaveWhere()) &&
                                StringUtils.isNotEmpty(syslog.getParams())) {
                            if (syslog.getParams().contains(log.noSaveWhere())) {
                                isSave = false;
                            }
                        }
                    }
                    if (isSave) {
                        // As in the exception filter, each request value below is stored only when
                        // sql_inj returns false for it.
                        syslog.setLogSource((byte) 1);

                        // 防SQL注入处理
                        if (!StringUtils.sql_inj(request.getMethod())) {
                            syslog.setRequestMethod(request.getMethod());
                        }

                        String remoteIp = StringUtils.getRemoteAddr(request);
                        if (!StringUtils.sql_inj(remoteIp)) {
                            syslog.setRemoteIp(StringUtils.getRemoteAddr(request));
                        }

                        if (ex != null) {
                            // An exception overrides the annotation's type with 0 and replaces the
                            // params with the stack trace, one "<br/>" per frame.
                            syslog.setType((byte) 0);
                            StringBuffer errorStr = new StringBuffer();
                            errorStr.append(ex).append("<br/>");
                            for (StackTraceElement s : ex.getStackTrace()) {
                                errorStr.append(s.toString()).append("<br/>");
                            }
                            if (!StringUtils.sql_inj(errorStr.toString())) {
                                syslog.setParams(errorStr.toString());
                            }

                            syslog.setIsValid(false);
                        }

                        if (!StringUtils.sql_inj(request.getRequestURI())) {
                            syslog.setRequestUri(request.getRequestURI());
                        }

                        syslog.setUserAgent(request.getHeader("user-agent"));
                        syslog.setCreateDate(new Date());
                        syslog.setUpdateDate(new Date());
                        // Calls without an exception are marked valid with Global.TRUE; those with
                        // one stay false.
                        if (syslog.getIsValid() == null) {
                            syslog.setIsValid(Global.TRUE);
                        }
                        // 获取当前登陆人的分区
                        ShiroPrincipal currentUser = UserUtils.getPrincipal();
                        // This repeats the area lookup done when the record was created and
                        // overwrites it, giving null when there is no principal.
                        SysArea sysArea2 = currentUser != null ? currentUser.getSysArea() : null;
                        syslog.setSysArea(sysArea2);
                        sysLogService.addLog(syslog);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("保存日志异常", e);
        }
    }
}
