// Stand-in for cn.belrilia.modules.health.entity.work.eme.EmeRescueDept, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.eme;

import java.util.*;
import lombok.Data;

@Data
public class EmeRescueDept implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long teamFileId;
    private String fileName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
