// Stand-in for cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.shield;

import java.util.Date;
import lombok.Data;

/** 发放统计查询 */
@Data
public class ShieldSendCountParamVo implements java.io.Serializable {
    private Long cid;
    private Date beginDate;
    private Date endDate;
    private String detailName;
    private Boolean exportFlag;
}
