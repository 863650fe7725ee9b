// Stand-in for cn.belrilia.modules.health.entity.work.train.QueryTrainParam, absent outside code; the staff training search.
package cn.belrilia.modules.health.entity.work.train;

import java.util.*;
import lombok.Data;
import java.util.Date;
import java.util.List;

@Data
public class QueryTrainParam implements java.io.Serializable {
    private Long staffid;
    private Long cid;
    private Integer year;
    private Integer month;
    private Date beginTime;
    private Date endTime;
    private String staffName;
    private String[] colums;
    private List<Long> staffIdss;
}
