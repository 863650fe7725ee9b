// Stand-in for cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import java.util.Date;
import lombok.Data;

/** 危害项目申报 */
@Data
public class HarmFactorDeclareInform implements java.io.Serializable {
    private Integer declareNum;
    private Date lastDeclareDate;
}
