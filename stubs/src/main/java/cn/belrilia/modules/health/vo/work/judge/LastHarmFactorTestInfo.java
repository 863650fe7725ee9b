// Stand-in for cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import java.util.Date;
import lombok.Data;

/** 最近一次检测/评价 */
@Data
public class LastHarmFactorTestInfo implements java.io.Serializable {
    private String planName;
    private Date lastDate;
}
