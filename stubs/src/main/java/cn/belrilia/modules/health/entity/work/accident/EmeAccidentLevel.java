// Stand-in for cn.belrilia.modules.health.entity.work.accident.EmeAccidentLevel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.accident;

import java.util.*;
import lombok.Data;

@Data
public class EmeAccidentLevel implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
