// Stand-in for cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo, absent outside code; a parsed check record.
package cn.belrilia.services.hfi.api.pojo.vo;

import java.util.*;
import lombok.Data;
import java.time.LocalDateTime;
import java.util.List;

@Data
public class CheckRecordFileVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long checkId;
    private String factorId;
    private String checkPointName;
    private LocalDateTime checkDate;
    private String showJudgeResult;
    private List<CheckRecordFileCheckResultVo> resultList;
    private Long itemId;
    private String factorName;
    private String judgeResult;
}
