// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan;

import lombok.Data;

@Data
public class HcCheckResultCollectData implements java.io.Serializable {
    private String rowFlag;
    private Long cid;
    private Long id;
    private Long hcId;
    private Long resultCollectId;
    private Integer collectType;
    private Long checkProj;
    private String checkProjName;
    private String workPlace;
    private String checkValue;
    private String result;
    private Integer staffCount;
    private Boolean isIgnore;
    private String batch;
    private Boolean isValid;
    private Long workId;
}
