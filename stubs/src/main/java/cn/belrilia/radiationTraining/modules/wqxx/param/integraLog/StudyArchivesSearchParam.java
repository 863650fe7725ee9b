// Stand-in for cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam, absent outside code; only the members the web module uses.
package cn.belrilia.radiationTraining.modules.wqxx.param.integraLog;

import lombok.Data;

/** 学习档案检索 */
@Data
public class StudyArchivesSearchParam implements java.io.Serializable {
    private Long cid;
    private Long userId;
    private String staffName;
    private Integer page;
    private Integer limit;
}
