// Stand-in for cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear.vo;

import java.math.BigDecimal;
import lombok.Data;

/** 按用途汇总的预算与实际花费 */
@Data
public class PlanExpendStaticVo implements java.io.Serializable {
    private Byte expendType;
    private String typeName;
    private BigDecimal budgetMoney;
    private BigDecimal actualMoney;
}
