// Stand-in for cn.belrilia.modules.health.entity.work.train.Year, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.util.List;
import lombok.Data;

/** 年度培训人数与各月 */
@Data
public class Year implements java.io.Serializable {
    private Integer year;
    private Integer yearTrainingNum;
    private List<Month> monthItemList;
}
