// Stand-in for cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.thirdtime;

import java.util.Date;
import lombok.Data;

/** 三同时项目：预评、控评完成时间 */
@Data
public class TsProjectSimple implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Date harmEvalFinishTime;
    private Date conFinishTime;
}
