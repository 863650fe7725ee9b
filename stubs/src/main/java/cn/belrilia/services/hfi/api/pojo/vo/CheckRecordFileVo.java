// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.pojo.vo;

import java.time.LocalDateTime;
import java.util.List;
import lombok.Data;

/** 检测记录：某检测计划某检测点某因素的结果，judgeResult 2 符合 3 超标；itemId 1 化学 2 粉尘 13 生物 */
@Data
public class CheckRecordFileVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long checkId;
    private Long itemId;
    private String factorId;
    private String factorName;
    private String checkPointName;
    private String judgeResult;
    private LocalDateTime checkDate;
    private List<CheckRecordFileCheckResultVo> resultList;
}
