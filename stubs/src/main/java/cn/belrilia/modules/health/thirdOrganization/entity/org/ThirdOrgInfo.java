// Stand-in for cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import lombok.Data;

/** 机构信息项（取值对应字典项） */
@Data
public class ThirdOrgInfo implements java.io.Serializable {
    private Long id;
    private Long orgId;
    private Long infoDicId;
    private String value;
}
