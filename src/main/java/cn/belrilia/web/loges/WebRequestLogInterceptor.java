/*
 * Records web requests through a Spring MVC interceptor and sends them to the log queue producer
 * in batches. preHandle builds a SysRequestLog from the client IP, user agent, URI, method and
 * current user, keeps it in a ThreadLocal, and stores the start time as a request attribute.
 * afterCompletion adds the duration and the parameters (or the error message), then appends the
 * record to an in-memory queue. When the counter reaches BATCH_SIZE, flushLogsToQueue drains one
 * batch to the producer. On shutdown, destroy flushes once more without waiting for the threshold.
 */
package cn.belrilia.web.loges;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.loges.LogProperties;
import cn.belrilia.common.util.loges.LogQueueProducer;
import cn.belrilia.common.util.loges.LogUtils;
import cn.belrilia.common.util.loges.SysRequestLog;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.web.util.UserUtils;

import jakarta.annotation.PreDestroy;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 高频Web请求日志拦截器（带批量缓存和优雅停机）
 */
@Component
@Slf4j
public class WebRequestLogInterceptor implements HandlerInterceptor {

    /**
     * Request attribute key for the start time in milliseconds; afterCompletion subtracts it from
     * the current time to get consumesTime.
     */
    private static final String REQUESTSTARTTIME = "REQUESTSTARTTIME";

    @Autowired
    private LogQueueProducer logQueueProducer;

    @Value("${web.log.enabled:false}")
    private Boolean webLogEnabled;  // true / false

    @Value("${web.log.logSource:0}")
    private Byte webLogLogSource;

    /**
     * Carries each thread's record from preHandle to afterCompletion on the same thread; it is
     * cleared in afterCompletion's finally so a pooled thread cannot hand a stale record to the
     * next request.
     */
    private static final ThreadLocal<SysRequestLog> logHolder = new ThreadLocal<>();
    // 无界ConcurrentLinkedQueue，避免高并发下阻塞请求线程
    private final Queue<SysRequestLog> logCacheQueue = new ConcurrentLinkedQueue<>();
    /**
     * Approximates the number of cached records; it is incremented per offer and, after each
     * flush, reset to the queue's actual remaining size.
     */
    private final AtomicInteger logCounter = new AtomicInteger(0);
    // 批量提交阈值
    private static final int BATCH_SIZE = 500;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        try {
            // 全局开关判断，如果开关关闭，返回true
            if (!webLogEnabled || !LogProperties.ENABLED) {
                return true;
            }

            if (!LogUtils.isLoggableRequest(request)) {
                return true;
            }

            SysRequestLog logDoc = new SysRequestLog();
            logDoc.setRemoteIp(LogUtils.getClientRealIp(request));
            logDoc.setUserAgent(request.getHeader("User-Agent"));
            logDoc.setRequestUri(request.getRequestURI());
            logDoc.setRequestMethod(request.getMethod());
            logDoc.setOperateDate(new Date());

            SysUser currentUser = UserUtils.getCurrentUser();
            if (ObjectUtil.isNotNull(currentUser)) {
                logDoc.setCid(currentUser.getCid());
                logDoc.setUsername(currentUser.getUsername());
                logDoc.setFullname(currentUser.getFullname());
            }
            logDoc.setLogSource(webLogLogSource);

            // The holder is set only after the record is fully built, so if an earlier step
            // throws, afterCompletion finds null and returns.
            logHolder.set(logDoc);
            request.setAttribute(REQUESTSTARTTIME, System.currentTimeMillis());
        } catch (Exception e) {
            //日志记录捕获异常 不处理后续的业务
            log.error("请求日志入队失败{}", e);
        } finally {
            // Returning from finally lets the request through even when building the log record
            // fails.
            return true;
        }
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        try {
            // 全局开关判断，如果开关关闭，直接返回
            if (!webLogEnabled || !LogProperties.ENABLED) {
                return ;
            }

            if (!LogUtils.isLoggableRequest(request)) {
                return;
            }
            SysRequestLog logDoc = logHolder.get();
            if (logDoc == null) {
                return;
            }

            long startTime = (Long) request.getAttribute(REQUESTSTARTTIME);
            logDoc.setConsumesTime(System.currentTimeMillis() - startTime);

            // A handler exception replaces the parameter JSON with its message.
            if (ex != null) {
                logDoc.setParams("Error: " + ex.getMessage());
            } else {
                logDoc.setParams(JsonMapper.toJsonString(request.getParameterMap()));
            }

            // 无界队列offer不会阻塞，即使超量也不会卡住请求线程
            logCacheQueue.offer(logDoc);

            // For example, the 500th cached record triggers a flush; threads that pass the
            // threshold at the same moment queue on the synchronized method, and later ones find a
            // smaller batch or an empty queue.
            if (logCounter.incrementAndGet() >= BATCH_SIZE) {
                flushLogsToQueue();
            }
        } catch (Exception e) {
            //日志记录捕获异常 不处理后续的业务
            log.error("请求日志入队失败{}", e);
        } finally {
            logHolder.remove();
        }
    }

    /**
     * 批量将日志从缓存中取出并提交到队列
     */
    private synchronized void flushLogsToQueue() {
        if (logCacheQueue.isEmpty()) {
            return;
        }

        List<SysRequestLog> batchLogs = new ArrayList<>(BATCH_SIZE);
        SysRequestLog logDoc;
        int drainedCount = 0;

        // 批量取出日志（poll在空队列时不会阻塞）
        while (drainedCount < BATCH_SIZE && (logDoc = logCacheQueue.poll()) != null) {
            batchLogs.add(logDoc);
            drainedCount++;
        }

        if (!batchLogs.isEmpty()) {
            try {
                // If the producer throws, the batch is logged and dropped, not put back in the
                // cache.
                logQueueProducer.addLogs(batchLogs);
            } catch (Exception e) {
                log.error("日志提交失败，丢弃数据", e);
            } finally {
                // 计数器重置为缓存中剩余的日志数量
                logCounter.set(logCacheQueue.size());
            }
        }
    }

    @PreDestroy
    public void destroy() {
        // Sends one batch of whatever is cached so records below the threshold are not lost at
        // shutdown.
        flushLogsToQueue();
        log.error("日志提交末尾处理");

    }
}
