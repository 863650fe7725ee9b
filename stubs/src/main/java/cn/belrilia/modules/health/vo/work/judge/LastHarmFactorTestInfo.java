// Stand-in for cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import java.util.Date;
import lombok.Data;

/** 最近一次危害因素检测 */
@Data
public class LastHarmFactorTestInfo implements java.io.Serializable {
    private Date checkDate;
    private Integer totalNum;
    private Integer inconformityNum;
    private String planName;
    private Date lastDate;
}
