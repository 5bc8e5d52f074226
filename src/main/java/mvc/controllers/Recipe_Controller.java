/*
 * Runs a JavaFX form for recipes, where each row links a menu item to a raw material with a
 * quantity. initialize loads the item and raw material choices, fills the table from
 * Recipe_Controller_1, wires buttons and keys, and wraps the rows in a filtered, sorted view.
 * Picking a row copies it into the form. Insert, update and delete send the form or the selection
 * to Recipe_Controller_1, then reload the rows, rebuild the view and clear the form, in that
 * order.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.util.Callback;

import pojo.Item_Details;
import pojo.Rawmaterial_Details;
import pojo.Recipe_Details;

public class Recipe_Controller implements Initializable {
	
	/**
	 * Data sources and the observable lists behind the two combo boxes and the table; rawMaterials
	 * and itemsData are also searched by name when a row is copied into the form.
	 */
	RawMaterial_Controller rawmController=new RawMaterial_Controller();
	ObservableList<Rawmaterial_Details> rawMaterials=FXCollections.observableArrayList();
	Item_Controller item=new Item_Controller();
	ObservableList<Item_Details> itemsData=FXCollections.observableArrayList();
	Recipe_Controller_1 recipeController=new Recipe_Controller_1();
	ObservableList<Recipe_Details> recipeData=FXCollections.observableArrayList();
	
    @FXML
    private AnchorPane mainPane;

    @FXML
    private JFXTextField id;
    
    @FXML
    private JFXTextField qty;

    @FXML
    private JFXComboBox<Item_Details> itemNamecombo;

    @FXML
    private JFXComboBox<Rawmaterial_Details> materialName;
    
    @FXML
    private TableView<Recipe_Details> mainTable;

    @FXML
    private TableColumn<Recipe_Details, String> recipeId;

    @FXML
    private TableColumn<Recipe_Details, String> recipeName;
    
    @FXML
    private TableColumn<Recipe_Details, String> rawmatName;

    @FXML
    private TableColumn<Recipe_Details, String> recipeQty;

    @FXML
    private TableColumn<Recipe_Details, String> unitCol;

    @FXML
    private Button resetButton;

    @FXML
    private Button deleteButton;

    @FXML
    private Button updateButton;

    @FXML
    private Button insertButton;
    
    @FXML
    private JFXTextField filterData;

    @FXML
    private JFXTextField unitField;
    
    
    @Override
	public void initialize(URL location, ResourceBundle resources) {
    	// Pane-wide shortcuts: Enter fires insert, Delete fires delete, Escape closes the window,
    	// and Ctrl+F focuses the filter box. fbut is local to each event, so Ctrl+F works only
    	// when F arrives with Ctrl held.
    	mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
    		boolean fbut=false;
            if (ev.getCode() == KeyCode.ENTER) {
            	insertButton.fire();
                ev.consume();
                
            }
            if(ev.getCode() == KeyCode.DELETE) {
            	deleteButton.fire();
                ev.consume();
            }
            if(ev.getCode() == KeyCode.ESCAPE) {
            	Stage stage = (Stage) mainPane.getScene().getWindow();
            	stage.close();
            	ev.consume();
            }
            if(ev.getCode() == KeyCode.F) {
            	fbut=true;
            }
            if(fbut && ev.isControlDown()) {
            	filterData.requestFocus();
            }
            
    	});
    	initRawmaterials();
    	initItems();
    	// showTableData points the table at the plain recipeData list, so searching must run after
    	// it to put the filtered, sorted view in place.
    	showTableData();
    	// Multiple selection lets deleteData remove several recipes in one action.
    	mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    	insertButton.setOnAction(e->{
    		insertData();
    	});
    	resetButton.setOnAction(e->{
    		resetData();
    	});
    	deleteButton.setOnAction(e->{
    		deleteData();
    	});
    	updateButton.setOnAction(e->{
    		updateData();
    	});
    	mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Recipe_Details>() {

			@Override
			public void changed(ObservableValue<? extends Recipe_Details> observable, Recipe_Details oldValue,
					Recipe_Details newValue) {
				System.out.println(newValue);
				// A null value, as when the selection is cleared, is skipped and leaves the form
				// as it is.
				if(newValue!=null) {
					showFieldsdata(newValue);
				}
			}
		});
    	searching();
    	// puts the previous text back unless the text is a number such as "2" or a row's "2.5"
    	qty.textProperty().addListener(new ChangeListener<String>() {

			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				// The empty match lets clear() and full deletion through, and "2." is accepted so
				// a decimal can be typed one key at a time; ".", "-1" and "1a" are rejected.
				if(!newValue.matches("(\\d+(\\.\\d*)?)?")){
				qty.setText(oldValue);
				}
			}
		});
    	materialName.valueProperty().addListener(new ChangeListener<Rawmaterial_Details>() {

			@Override
			public void changed(ObservableValue<? extends Rawmaterial_Details> observable,
					Rawmaterial_Details oldValue, Rawmaterial_Details newValue) {
				// Clearing the combo sends null here, so the last unit stays shown.
				if(newValue!=null) {
					unitField.setText(newValue.getUnit());
				}
			}
    	});
    }
    private void initRawmaterials() {
    	ArrayList<Rawmaterial_Details> list=rawmController.RawMaterial_Display();
    	rawMaterials.clear();
    	rawMaterials.addAll(list);
    	materialName.setItems(rawMaterials);
	}
	/**
	 * Matching is by exact string equality: the recipe name against item names, and its item_name
	 * against raw material names. If several match, the last one is selected; if none match, that
	 * combo keeps its earlier selection. Selecting a material also fills unitField through the
	 * listener in initialize.
	 */
	private void showFieldsdata(Recipe_Details newValue) {
    	id.setText(""+newValue.getId());
    	qty.setText(""+newValue.getQty());
    	for(Item_Details menuItem:itemsData) {
    		if(newValue.getRecipe_name().equals(menuItem.getItem_name())) {
    			itemNamecombo.getSelectionModel().select(menuItem);
    		}
    	}
    	for(Rawmaterial_Details rawMaterial:rawMaterials) {
    		if(newValue.getItem_name().equals(rawMaterial.getItem_name())) {
    			materialName.getSelectionModel().select(rawMaterial);
    		}
    	}
    	
	}
    
    /**
     * The SortedList is bound to the table's comparator, so clicking a header sorts only the rows
     * the filter keeps. A row is kept when the lowercased filter text occurs in its raw material
     * name or its recipe name; e.g. "ch" keeps "Cheese" and "Chicken Curry". Each call builds a
     * new view that shows every row until the filter text next changes.
     */
    private void searching() {
    	FilteredList<Recipe_Details> filteredData = new FilteredList<>(recipeData, recipe -> true);
        filterData.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(item -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (item.getItem_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                } 
                else if (item.getRecipe_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true;
                } 
                else
                    return false;
            });
        });
        SortedList<Recipe_Details> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        mainTable.setItems(sortedData);
    }
    private void insertData() {
    	// The item's code, the material's item_id and the parsed quantity go to Recipe_insert;
    	// since the text passed the qty pattern, "2." parses to 2.0.
    	if(!(qty.getText().equals(""))&&(materialName.getSelectionModel().getSelectedItem()!=null)&&(itemNamecombo.getSelectionModel().getSelectedItem()!=null)){
    		recipeController.Recipe_insert(itemNamecombo.getSelectionModel().getSelectedItem().getCode(), materialName.getSelectionModel().getSelectedItem().getItem_id(), Double.parseDouble(qty.getText()));
    		MakeNotification notify=new MakeNotification("Recipe Management", "Recipe inserted successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
    		notify.showNotification();
    		showTableData();
    		searching();
    		resetData();
    		
    	}
    	else{
    		Alert alert = new Alert(Alert.AlertType.WARNING);
    		alert.setTitle("No Data");
    		alert.setHeaderText("No Data to insert");
    		alert.setContentText("Please fill data.");
    		alert.showAndWait();
    	}
    	
    }
    /**
     * unitField and the filter text are left as they are; the emptied id makes updateData refuse
     * to run until a row is picked again.
     */
    private void resetData() {
		id.setText("");
		qty.clear();
		materialName.getSelectionModel().clearSelection();
		itemNamecombo.getSelectionModel().clearSelection();
	}
    private void deleteData() {
		// An index of zero or more means at least one row is selected; each selected row is then
		// deleted by id, one Recipe_Delete call each, before the rows are reloaded.
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			ObservableList<Recipe_Details> selectedList=mainTable.getSelectionModel().getSelectedItems();
			if (!selectedList.isEmpty()) {
				for (Recipe_Details recipe_Details : selectedList) {
					recipeController.Recipe_Delete(recipe_Details.getId());
				}
			}
			
			MakeNotification notify=new MakeNotification("Recipe Management", "Recipe deleted successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
			
			showTableData();
			searching();
			resetData();
		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Recipe Selected");
			alert.setContentText("Please select a item in the table.");
			alert.showAndWait();

		}
	}
    private void updateData() {
    	// The id comes only from showFieldsdata, so a row must be picked first; it is parsed as an
    	// int and passed with the item code, material item_id and quantity to Recipe_Update.
    	if(!(id.getText().equals(""))&&!(qty.getText().equals(""))&&(itemNamecombo.getSelectionModel().getSelectedItem()!=null)&&(materialName.getSelectionModel().getSelectedItem()!=null)){
    		recipeController.Recipe_Update(Integer.parseInt(id.getText()), itemNamecombo.getSelectionModel().getSelectedItem().getCode(), materialName.getSelectionModel().getSelectedItem().getItem_id(), Double.parseDouble(qty.getText()));
    		MakeNotification notify=new MakeNotification("Recipe Management", "Recipe updated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
    		notify.showNotification();
    		showTableData();
    		searching();
    		resetData();
    	}
    	else{
    		Alert alert = new Alert(Alert.AlertType.WARNING);
    		alert.setTitle("No Data");
    		alert.setHeaderText("No data to update");
    		alert.setContentText("Please fill data.");
    		alert.showAndWait();
    	}
    }
    /**
     * Binds the columns to Recipe_Details properties by name, then clears and refills recipeData
     * from Recipe_Display; the filtered view wraps recipeData itself, so the refill reaches it
     * too.
     */
    private void showTableData() {
    	recipeName.setCellValueFactory(new PropertyValueFactory<>("Recipe_name"));
    	rawmatName.setCellValueFactory(new PropertyValueFactory<>("item_name"));
    	recipeQty.setCellValueFactory(new PropertyValueFactory<>("qty"));
    	unitCol.setCellValueFactory(new PropertyValueFactory<>("unit"));
    	// row number column
    	recipeId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Recipe_Details,String>,ObservableValue<String>>() {
               @Override
               public ObservableValue<String> call(TableColumn.CellDataFeatures<Recipe_Details, String> cellData) {
                   // The number is the row's position in the items shown now, plus one, so the
                   // third visible row reads "3" whatever its id.
                   return new ReadOnlyObjectWrapper<String>(mainTable.getItems().indexOf(cellData.getValue())+1+"");
               }
    	});
    	// The values come from position rather than from the row, so sorting by them is turned
    	// off.
    	recipeId.setSortable(false);
    	recipeData.clear();
    	ArrayList<Recipe_Details> list=recipeController.Recipe_Display();
    	System.out.println("List:"+list);
    	recipeData.addAll(list);
    	mainTable.setItems(recipeData);
    }
	/**
	 * Adds to itemsData without clearing it, which holds because initialize is its only caller.
	 */
	private void initItems() {
    	ArrayList<Item_Details> list=item.Item_Display();
    	itemsData.addAll(list);
    	itemNamecombo.setItems(itemsData);
	}

}
