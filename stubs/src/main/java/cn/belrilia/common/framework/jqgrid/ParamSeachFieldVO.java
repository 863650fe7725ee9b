// Stand-in for cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO, absent outside code; only the members the web module uses.
package cn.belrilia.common.framework.jqgrid;

import java.util.*;
import lombok.Data;

@Data
public class ParamSeachFieldVO<T> implements java.io.Serializable {
    private String searchField;
    private String searchValue;
}
