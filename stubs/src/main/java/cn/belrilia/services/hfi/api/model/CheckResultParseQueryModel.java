// Stand-in for cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel, absent outside code; the check result query.
package cn.belrilia.services.hfi.api.model;

import java.util.*;
import lombok.Data;
import java.time.LocalDateTime;
import java.util.List;

@Data
public class CheckResultParseQueryModel implements java.io.Serializable {
    private Long cid;
    private Long checkId;
    private LocalDateTime checkBeginStart;
    private LocalDateTime checkBeginEnd;
    private List<Long> checkTypes;
}
