// Stand-in for cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailQueryVo, absent outside code: the items of a trusteeship check by result.
package cn.belrilia.modules.health.vo.work.trusteeship;

import lombok.Data;

/** 托管核查条目按结果统计 */
@Data
public class TrusteeshipInfoDetailQueryVo implements java.io.Serializable {
    private Long trusteeshipId;
    private Integer total;
    private Integer unCheckNum;
    private Integer unConformityNum;
    private Integer reasonableNum;
}
