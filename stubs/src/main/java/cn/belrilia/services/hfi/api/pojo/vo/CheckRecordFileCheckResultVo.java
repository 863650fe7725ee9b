// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileCheckResultVo, absent outside code; one parsed check value.
package cn.belrilia.services.hfi.api.pojo.vo;

import java.util.*;
import lombok.Data;

@Data
public class CheckRecordFileCheckResultVo implements java.io.Serializable {
    private Integer targetId;
    private String showCheckValue;
    private String showUnit;
    private Integer checkValueType;
    private String checkValue;
    private Integer checkValueRangeType;
    private String checkValueMax;
    private String checkValueMin;
}
