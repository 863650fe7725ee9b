// Stand-in for cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel, absent outside code; the check result query.
package cn.belrilia.services.hfi.api.model;

import java.util.*;
import lombok.Data;

@Data
public class CheckResultParseQueryModel implements java.io.Serializable {
    private Long cid;
}
