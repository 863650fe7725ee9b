// Stand-in for cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.model;

import java.time.LocalDateTime;
import java.util.List;
import lombok.Data;

/** 检测记录查询：检测日期区间、检测类型、检测计划 */
@Data
public class CheckResultParseQueryModel implements java.io.Serializable {
    private Long cid;
    private Long checkId;
    private LocalDateTime checkBeginStart;
    private LocalDateTime checkBeginEnd;
    private List<Long> checkTypes;
}
