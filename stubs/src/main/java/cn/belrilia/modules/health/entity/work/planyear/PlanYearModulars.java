// Stand-in for cn.belrilia.modules.health.entity.work.planyear.PlanYearModulars, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear;

import lombok.Data;

@Data
public class PlanYearModulars implements java.io.Serializable {
    private Long id;
    private String modularCode;
    private String modularBean;
}
