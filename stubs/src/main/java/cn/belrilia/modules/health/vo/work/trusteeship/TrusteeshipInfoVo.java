// Stand-in for cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo, absent outside code: a trusteeship check list row.
package cn.belrilia.modules.health.vo.work.trusteeship;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 托管核查列表行 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TrusteeshipInfoVo extends cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo {
    private String orgName;
}
