// Stand-in for cn.belrilia.modules.health.vo.work.shield.ShieldExpireUserVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.shield;

import lombok.Data;

/** 有逾期未领防护用品的人员 */
@Data
public class ShieldExpireUserVo implements java.io.Serializable {
    private Long requirerId;
    private String requirerName;
    private String workNo;
    private Long orgId;
    private String organizationName;
    private Long workId;
    private String workName;
    private String shieldIds;
    private String shieldNames;
    private Integer expireCount;
}
