// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class SelectNoAccordCheckData implements java.io.Serializable {
    private Long id;
    private String checkProjName;
    private String workPlace;
    private String checkValue;
    private String batch;
}
