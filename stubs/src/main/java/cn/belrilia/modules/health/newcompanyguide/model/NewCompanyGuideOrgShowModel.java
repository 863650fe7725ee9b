// Stand-in for cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.model;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** 服务机构检索条件 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewCompanyGuideOrgShowModel extends JqGridParam implements java.io.Serializable {
    private Long cid;
    private Long areaId;
    private Long orgAreaId;
    private Integer orgAreaLevel;
    private String orgName;
    private Integer orgType;
}
