// Stand-in for cn.belrilia.modules.health.entity.work.statisticalQuery.StatisticsOption, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.statisticalQuery;

import java.util.List;
import lombok.Data;

/** 统计选项（取值见 StatisticsOptionEnum） */
@Data
public class StatisticsOption implements java.io.Serializable {
    private Byte countType;
    private Byte healthContent;
    private Byte factorsContent;
    private Byte sceneContent;
    private Byte timeType;
    private Byte timeRange;
    private Byte countObject;
    private Integer countYear;
    private Integer beginYear;
    private Integer endYear;
    private String inspectionType;
    private List<DeptOrWork> deptOrWOrks;
}
