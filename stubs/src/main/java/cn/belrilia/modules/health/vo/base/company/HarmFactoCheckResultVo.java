// Stand-in for cn.belrilia.modules.health.vo.base.company.HarmFactoCheckResultVo, absent outside code; one check value of a harm factor.
package cn.belrilia.modules.health.vo.base.company;

import java.util.*;
import lombok.Data;

@Data
public class HarmFactoCheckResultVo implements java.io.Serializable {
    private String checkResult;
    private String showCheckName;
    private Integer targetId;
    private Integer checkValueType;
    private String checkValue;
    private Integer checkValueRangeType;
    private String checkValueMax;
    private String checkValueMin;
}
