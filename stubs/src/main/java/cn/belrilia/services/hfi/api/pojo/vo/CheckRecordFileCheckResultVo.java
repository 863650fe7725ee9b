// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileCheckResultVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import lombok.Data;

/** 检测记录的一项检测值：checkValueType 1 单值，其他为区间 */
@Data
public class CheckRecordFileCheckResultVo implements java.io.Serializable {
    private Integer targetId;
    private Integer checkValueType;
    private String checkValue;
    private String checkValueMin;
    private String checkValueMax;
}
