// Stand-in for cn.belrilia.modules.health.entity.work.train.QueryTrainParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 人员培训记录查询 */
@Data
public class QueryTrainParam implements java.io.Serializable {
    private Long cid;
    private String staffName;
    private Long staffId;
    private Date beginTime;
    private Date endTime;
    private String[] colums;
    private List<Long> staffIdss;
}
