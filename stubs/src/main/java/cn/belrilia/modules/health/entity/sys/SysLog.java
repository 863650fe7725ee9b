// Stand-in for cn.belrilia.modules.health.entity.sys.SysLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import java.util.Date;
import lombok.Data;

@Data
public class SysLog implements java.io.Serializable {
    private Long id;
    private String title;
    private String companyName;
    private String username;
    private String fullname;
    private Long cid;
    private Byte logSource;
    private Byte type;
    private String requestMethod;
    private String remoteIp;
    private String requestUri;
    private String userAgent;
    private String params;
    private SysArea sysArea;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
