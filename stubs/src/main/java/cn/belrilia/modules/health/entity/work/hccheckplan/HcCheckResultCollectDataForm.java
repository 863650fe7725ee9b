// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectDataForm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckResultCollectDataForm implements java.io.Serializable {
    private java.util.List<HcCheckResultCollectData> list;
    private java.util.List<HcCheckOnizingRadiationResult> checkResultList;
}
