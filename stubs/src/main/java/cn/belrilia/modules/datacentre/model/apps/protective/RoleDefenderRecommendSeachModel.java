// Stand-in for cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendSeachModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps.protective;

import lombok.Data;

/** 典型岗位检索条件 */
@Data
public class RoleDefenderRecommendSeachModel implements java.io.Serializable {
    private String keyword;
    private Integer page;
    private Integer pageSize;
}
