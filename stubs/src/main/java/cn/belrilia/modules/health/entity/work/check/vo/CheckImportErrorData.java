// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.CheckImportErrorData, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 互动体检导入时的问题行 */
@Data
public class CheckImportErrorData implements java.io.Serializable {
    private String staffName;
    private Long staffId;
    private String sysInfoStr;
    private String importInfo;
    private Integer type;
    private Integer status;
    private List<String> errorReasons = new ArrayList<>();
    private List<String> sheetNames = new ArrayList<>();
    private List<Integer> rowNums = new ArrayList<>();
    private List<String> workNo = new ArrayList<>();
    private List<String> idCards = new ArrayList<>();
}
