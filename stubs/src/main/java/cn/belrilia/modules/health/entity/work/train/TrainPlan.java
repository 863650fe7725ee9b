// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainPlan, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.util.List;
import java.util.Date;
import lombok.Data;

/** 培训计划：status 2 已完成 */
@Data
public class TrainPlan implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer status;
    private Date trainDate;
    private String name;
    private String type;
    private String typeName;
    private String attendDepts;
    private List<TrainPaperFile> otherFiles;
}
