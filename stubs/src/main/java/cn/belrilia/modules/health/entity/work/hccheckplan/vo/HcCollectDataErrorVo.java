// Stand-in for cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import lombok.Data;

@Data
public class HcCollectDataErrorVo implements java.io.Serializable {
    private String sheetName;
    private Integer rowNum;
    private String titleName;
    private String message;
}
