// Stand-in for cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowCountVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompanyguide.vo;

import lombok.Data;

/** 服务机构数 */
@Data
public class NewCompanyGuideOrgShowCountVo implements java.io.Serializable {
    private Long areaId;
    private Integer totalNum;
    private java.util.Map<Integer, Integer> typeNum;
}
