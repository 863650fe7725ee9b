// Stand-in for cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg, absent outside code: a trusteeship service organisation.
package cn.belrilia.modules.health.entity.work.trusteeship;

import lombok.Data;

/** 托管服务机构 */
@Data
public class TrusteeshipOrg implements java.io.Serializable {
    private Long id;
    private String orgName;
    private Integer companyNum;
    private Integer checkNum;
}
