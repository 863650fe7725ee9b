// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.harmfactor;

import lombok.Data;

@Data
public class HarmfactorHccheckplanunderway implements java.io.Serializable {
    private Long id;
    private Long hcId;
    private Long cid;
    private String workRowDataJson;
    private String areaRowDataJson;
    private Boolean isFinish;
    private Long createBy;
}
