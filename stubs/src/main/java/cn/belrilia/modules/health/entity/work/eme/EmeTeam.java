// Stand-in for cn.belrilia.modules.health.entity.work.eme.EmeTeam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.eme;

import java.util.*;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class EmeTeam implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String teamName;
    private Long manageDept;
    private String deptFile;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date settingTime;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
