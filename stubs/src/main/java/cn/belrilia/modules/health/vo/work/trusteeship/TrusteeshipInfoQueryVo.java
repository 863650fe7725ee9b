// Stand-in for cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo, absent outside code: a trusteeship check with its counts.
package cn.belrilia.modules.health.vo.work.trusteeship;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 托管核查及其统计 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TrusteeshipInfoQueryVo extends cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo {
    private String orgName;
    private Integer unCheckNum;
    private Integer reasonableNum;
}
