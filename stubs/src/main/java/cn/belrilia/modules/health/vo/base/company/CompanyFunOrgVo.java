// Stand-in for cn.belrilia.modules.health.vo.base.company.CompanyFunOrgVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.base.company;

import lombok.Data;

/** 职业卫生管理机构信息 */
@Data
public class CompanyFunOrgVo implements java.io.Serializable {
    private Long cid;
    private String organName;
    private Integer fullTimeNum;
    private Integer partTimeNum;
    private Long funOrgId;
    private String manageOrg;
    private Integer majorCount;
    private Integer pluralityCount;
    private String leaderName;
}
