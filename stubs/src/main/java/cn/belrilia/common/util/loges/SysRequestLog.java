// Stand-in for cn.belrilia.common.util.loges.SysRequestLog, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.loges;

import lombok.Data;

import java.util.Date;

/**
 * Web 请求日志
 */
@Data
public class SysRequestLog implements java.io.Serializable {
    private Long cid;
    private String username;
    private String fullname;
    private String remoteIp;
    private String userAgent;
    private String requestUri;
    private String requestMethod;
    private String params;
    private Date operateDate;
    private Long consumesTime;
    private Byte logSource;
}
