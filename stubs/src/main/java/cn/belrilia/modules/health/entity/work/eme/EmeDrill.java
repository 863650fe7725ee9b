// Stand-in for cn.belrilia.modules.health.entity.work.eme.EmeDrill, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.eme;

import java.util.*;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class EmeDrill implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private String no;
    private String name;
    private Integer type;
    private String typeName;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date startTime;
    private Long manager;
    private String managerName;
    private String place;
    private Byte status;
    private List<EmeDrillFiles> schemes;
    private List<EmeDrillFiles> sumarries;
    private List<EmeDrillFiles> records;
    private List<EmeDrillFiles> others;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
