// Stand-in for cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.vo;

import lombok.Data;

/** 可展示的服务机构 */
@Data
public class NewCompanyGuideOrgShowVo implements java.io.Serializable {
    private Long id;
    private String orgName;
    private Integer orgType;
    private Long orgAreaId;
    private Long areaId;
    private String contactTel;
    private String address;
}
