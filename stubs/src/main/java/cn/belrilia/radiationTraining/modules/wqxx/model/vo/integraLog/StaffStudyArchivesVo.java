// Stand-in for cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo, absent outside code; only the members the web module uses.
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog;

import java.util.Date;
import lombok.Data;

/** 劳动者科普学习记录；档案行为按人汇总（studyNum 次数，integral 积分合计，studyTime 最近学习） */
@Data
public class StaffStudyArchivesVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long userId;
    private String staffName;
    private String courseName;
    private Integer integral;
    private Date studyTime;
    private Integer studyNum;
}
