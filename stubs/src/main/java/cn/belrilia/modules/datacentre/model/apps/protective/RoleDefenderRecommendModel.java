// Stand-in for cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps.protective;

import lombok.Data;

/** 典型岗位推荐的防护用品 */
@Data
public class RoleDefenderRecommendModel implements java.io.Serializable {
    private Long id;
    private String workName;
    private String harmNames;
    private String defender;
}
