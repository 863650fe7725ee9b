// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordViewVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 整改及验收记录查看 */
@Data
public class ReformAcceptRecordViewVo implements java.io.Serializable {
    private Long id;
    private String reformDirector;
    private String reformMeasure;
    private Date requireFinishTime;
    private List<SysFileModel> reformFinishedFilesList;
    private Byte status;
    private Date actualFinishTime;
    private Date findTime;
    private String dealMeasure;
    private String dealMeasureName;
    private Long thirdOrgId;
    private String thirdOrgName;
    private String dealTimeBegin;
    private String acceptanceDirectorName;
    private Date acceptanceDate;
    private List<SysFileModel> acceptanceFileList;
    private Byte acceptanceResult;
    private String acceptanceResultExplain;
}
