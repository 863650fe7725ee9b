// Stand-in for cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.reform;

import java.util.Date;
import lombok.Data;

/** 服务管家检查发现的隐患（status 3/4 已验收） */
@Data
public class RiskReformGjListVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long customerId;
    private Long checkInfoId;
    private String content;
    private Date findTime;
    private Byte status;
    private Date acceptanceDate;
    private String findTimeStr;
}
