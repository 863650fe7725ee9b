/*
 * Dubbo filter, active on both the consumer and provider sides, that copies web context onto each
 * RPC call as attachments before invoking it. The isActualize flag is attached to every call.
 * Operator, request and supervisor details are attached only when RedisSessionDAO's thread-local
 * holds a value for the current thread.
 */
package cn.belrilia.web.interprecetors;

import cn.hutool.core.convert.Convert;
import cn.belrilia.common.util.ServletsUtil;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.dubbo.common.extension.Activate;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.apache.dubbo.rpc.Filter;
import org.apache.dubbo.rpc.Invocation;
import org.apache.dubbo.rpc.Invoker;
import org.apache.dubbo.rpc.Result;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.dubbo.rpc.RpcException;
import org.crazycake.shiro.RedisSessionDAO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dubbo-rpc 过滤器
 *
 */
@Activate(group = {"consumer", "provider"},order = -30000)
public class DubboRpcFilter implements Filter {
    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        // Any failure while collecting attachments is printed and swallowed, so the invocation at
        // the end still goes ahead.
        try{
            RpcContext context = RpcContext.getContext();
            context.setAttachment("_isActualize", AppConfigHolder.getConfig("isActualize"));
            ThreadLocal sessionsInThread = RedisSessionDAO.getSessionsInThread();
            // Both the thread-local holder and its value are checked for null; when either is
            // missing, the call carries only isActualize.
            if(sessionsInThread != null && sessionsInThread.get() != null){
                context.setAttachment("remote_address", context.getRemoteAddressString());
                // String.valueOf turns a missing staff id into the text "null".
                context.setAttachment("operator_id",String.valueOf(UserUtils.getLoginStaffId()));
                String username = "";
                ShiroPrincipal principal = UserUtils.getPrincipal();
                if(principal != null){
                    username = principal.getUsername();
                }
                context.setAttachment("operator_name", username);
                // Request details are added only when a servlet request is bound to the thread.
                // The session's supervisor id and name go through Convert.toStr, so absent
                // attributes stay null.
                HttpServletRequest request = ServletsUtil.getRequest();
                if(request != null){
                    context.setAttachment("request_url", String.valueOf(request.getRequestURL()));
                    context.setAttachment("ip_addr", request.getRemoteAddr());
                    HttpSession session = request.getSession();
                    if(session != null){
                        context.setAttachment("sup_id", Convert.toStr(session.getAttribute("superviseLoginUserId")));
                        context.setAttachment("sup_name", Convert.toStr(session.getAttribute("superviseFullName")));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return invoker.invoke(invocation);
    }
}
