/*
 * Holds the program's shared constants, grouped by subject in nested interfaces: small integer
 * keys, String values produced at load time by StringDecoder.decode from pairs of byte arrays, and
 * the platform file-name separator. The int fields are compile-time constants that the compiler
 * copies into every class reading them, so changing one needs those classes recompiled as well.
 * The String fields are not such constants: each nested interface runs its own decode calls the
 * first time one of its String fields is read, independently of its siblings and of the outer
 * interface.
 */
package unnamed;

import java.io.File;

/**
 * Fields declared here are implicitly public, static and final, and the nested interfaces are
 * implicitly public and static, so members are reached as FileConstants.Name or
 * FileConstants.Inner.Name.
 */
public interface FileConstants {

    /**
     * Both values are computed once, on the first read of either field, and then reused for as
     * long as the class stays loaded.
     */
    interface Allergens {
        /**
         * If decode throws here, Allergens fails to initialize with ExceptionInInitializerError,
         * and every later access to it fails with NoClassDefFoundError.
         */
        String Primary = StringDecoder.decode(

                new byte[]{},

                new byte[]{});

        String Secondary = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
    }

    /**
     * Decoded only when Banana is first used; reading Allergens or any int key elsewhere does not
     * run these calls.
     */
    interface Banana {
        String Primary = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});

        String Secondary = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
    }

    /**
     * Because these are compile-time constants, they can serve as case labels in a switch.
     */
    interface BeerKeys {
        int Beer = 1;
        int Strength = 2;
    }

    /**
     * Declaration order does not follow value order: ListColors is 2 though written after Colors
     * at 3, so code must refer to names, not positions.
     */
    interface CapKeys {
        int Cap = 1;
        int Colors = 3;
        int ListColors = 2;
    }

    interface CatKeys {
        int Cat = 1;
    }

    /**
     * Uses the same names and numbers as CapKeys apart from the first member, so a Wine key and a
     * Cap key compare equal as plain ints; only the interface name tells them apart.
     */
    interface WineKeys {
        int Wine = 1;
        int Colors = 3;
        int ListColors = 2;
    }

    /**
     * Values cover 1 to 6 plus 9 with no repeats, so each name gives its own switch label.
     */
    interface DishGroupKeys {
        int Dish = 1;
        int TypeToGroup = 6;
        int GroupToType = 9;
        int DishInGroup = 3;
        int DishInType = 4;
        int ListDishesInGroupToGroup = 2;
        int ListDishesInGroupToType = 5;
    }

    /**
     * A shared name does not mean a shared value: TypeToGroup is 12 here, 6 in DishGroupKeys and
     * 10 in DishTypeKeys, so always qualify the key with its interface.
     */
    interface DishListKeys {
        int Dish = 1;
        int TypeToGroup = 12;
        int GroupToType = 3;
        int DishInGroup = 4;
        int ListDishesInGroup = 2;
        int ListDishesInType = 8;
    }

    /**
     * Matches DishGroupKeys value for value except GroupToType, which is 12 here and 9 there.
     */
    interface DishCategoryKeys {
        int Dish = 1;
        int TypeToGroup = 6;
        int GroupToType = 12;
        int DishInGroup = 3;
        int DishInType = 4;
        int ListDishesInGroupToGroup = 2;
        int ListDishesInGroupToType = 5;
    }

    interface DishTypeKeys {
        int Dish = 1;
        int TypeToGroup = 10;
        int GroupToType = 8;
        int DishInGroup = 3;
        int DishInType = 4;
        int ListDishesInGroup = 2;
        int ListDishesInType = 9;
    }

    interface ItemTypeKeys {
        int Item = 1;
        int Type = 4;
        int ItemInType = 2;
    }

    interface FruitKeys {
        int KindFruits = 1;
        int ListCategories = 12;
        int CategoriesInList = 4;
        int FruitInCategory = 8;
        int KindFruitsInList = 2;
        int ListFruitsInCategory = 9;
    }

    interface HatKeys {
        int Hat = 1;
        int Type = 5;
        int HatInType = 2;
        /**
         * The only negative value in the file; being deprecated, it makes the compiler warn
         * wherever source still names it.
         */
        @Deprecated
        int kind = -1;
    }

    /**
     * HatInType is 4 here but 2 in HatKeys, so the two interfaces cannot stand in for each other.
     */
    interface HatKindKeys {
        int Hat = 1;
        int Kind = 9;
        int ListTypesInKind = 12;
        int HatInType = 4;
        int TypeInKind = 5;
        int HatInList = 2;
        int ListHatsInType = 8;
    }

    interface WashKeys {
        int Wash = 1;
        int Kind = 8;
        int ListWashesInKind = 6;
    }

    interface CanvasKeys {
        int Material = 1;
        int Type = 4;
        int ColorInType = 2;
    }

    /**
     * Seven distinct values filling 1 to 7 exactly.
     */
    interface MaterialKindKeys {
        int Material = 1;
        int Kind = 6;
        int ListKindInMaterial = 7;
        int KindInMaterial = 3;
        int ListColorInKind = 4;
        int ColorInList = 2;
        int KindInList = 5;
    }

    /**
     * All four values are decoded together, in declaration order, on first access to any of them.
     */
    interface TextKeys {
        String Primary = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Secondary = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Tertiary = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Quaternary = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
    }

    /**
     * A failure in any of these three decode calls leaves the whole interface unusable, not just
     * the field that failed.
     */
    interface MainMenuFiles {
        String EnterMainMenuFile = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String BurgerTableMainMenuFile = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String FriesTableMainMenuFile = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
    }

    interface ShoeKeys{
        int Shoe = 1;
        int TypeShoesInTypeShoe = 3;
        int TypeShoeInTypeShoes = 4;
        int ShoeInTypeShoes = 2;
    }

    /**
     * A two-state flag kept as ints: Off is 0 and On is 1, and any other number matches neither
     * name.
     */
    interface StateKeys{
        int Off = 0;
        int On = 1;
    }

    interface SingleShoeKeys{
        int Shoe = 1;
    }

    interface BorchKeys{
        int Borch = 1;
    }

    interface CossackKeys{
        int Cossack = 1;
        int Ingredient = 3;
        int kg = 4;
        int Ingredients = 2;
    }

    interface VinaigretteKeys{
        int Salad = 1;
        int PortionsInKg = 3;
        int PortionInKg = 4;
        int Portions = 2;
        int Ingredients = 5;

    }

    interface MimosaKeys{
        int Salad = 1;
        int Ingredient = 3;
        int kg = 4;
        int Ingredients = 2;
    }

    interface DrinkKeys{
        int Drink = 1;
        int Drinks = 6;
        int Price = 3;
        int Ingredients = 4;
        int License = 2;
        int Capacity = 5;
    }

    /**
     * Same values as MimosaKeys name for name, and as CossackKeys apart from that interface's
     * first member being called Cossack.
     */
    interface SaladKeys{
        int Salad = 1;
        int Ingredient = 3;
        int kg = 4;
        int Ingredients = 2;
    }

    /**
     * Ten distinct values spread over 1 to 11, with 8 unused.
     */
    interface SaladIngredientKeys{
        int Salad = 1;
        int LeavesGreen = 6;
        int CherryTomato = 9;
        int Ingredient = 7;
        int KoreanCarrots = 3;
        int Cheese = 10;
        int Chicken = 4;
        int Eggs = 2;
        int Weight = 11;
        int Onion = 5;
    }

    interface CookingKeys{
        int Dish = 1;
        int CookingType = 3;
        int Ingredients = 2;
    }

    interface DishPriceKeys{
        int Dish = 1;
        int Ingredients = 7;
        int Price = 6;
        int CookingType = 3;
        int Ingredients2 = 4;
        int Propotion = 2;
        int Kind = 5;
    }

    interface CoffeeKeys{
        int Coffee = 1;
        int Size = 6;
        int Taste = 3;
        int Ingredients = 4;
        int Volume = 2;
        int PriceSpace = 5;
    }

    interface AdConfig4{
        int name = 1;
        int RAM = 6;
        int CPU = 3;
        int OS = 4;
        int waterproof = 2;
        int Price = 5;
    }

    interface PampersKeys{
        int Pampers = 1;
        int Size = 6;
        int Volume = 3;
        int Ingredients = 4;
        int Gender = 2;
        int Material = 5;
    }

    interface CompanyKeys{
        int Company = 1;
        int Model = 3;
        int Amount = 2;
    }

    interface KeyValueKeys{
        int key = 1;
        int valueLayout = 2;
    }

    interface CameraKeys{
        int Camera = 1;
        int Ingredients = 3;
        int Price = 4;
        int IsBestModel = 2;
        int Brand = 5;
    }

    interface MatchStatKeys{
        int name = 1;
        int NumberOfTeams = 5;
        /**
         * A deprecated member keeps its value; deleting it breaks only sources that name it, since
         * classes already compiled hold the number itself.
         */
        @Deprecated
        int Price = 7;
        int Technology = 6;
        @Deprecated
        int Goals = 3;
        int Target = 8;
        int Passes = 4;
        int Shots = 2;
        int ShotsOnTarget = 10;
        int OwnershipOfPossession = 11;
        int Outsides = 9;
        /**
         * Equals NumberOfTeams (both 5), so a switch cannot list both as case labels and an int
         * comparison cannot tell them apart.
         */
        @Deprecated
        int StatisticsFirstHalf = 5;
    }

    /**
     * Nothing here is 1; the fourteen values run 2 to 15 without repeats, and name is 15 rather
     * than 1 as in MatchStatKeys.
     */
    interface TeamStatKeys{
        int OwnershipOfPossession = 2;
        int Outsides = 6;
        int Price = 8;
        @Deprecated
        int Shots = 7;
        int ShotsOnTarget = 14;
        @Deprecated
        int Target = 9;
        int Technology = 10;
        int Goals = 4;
        int NumberOfTeams = 3;
        int Passes = 12;
        int Saves = 13;
        int ShotsOut = 11;
        int StatisticsFirstHalf = 5;
        int name = 15;
    }

    /**
     * The eighteen values are distinct but sparse, reaching 27, so an array indexed by them needs
     * 28 slots.
     */
    interface MatchEventKeys{
        int AttacksLeft = 1;
        int AttacksRight = 7;
        int Score = 8;
        int PenaltiesLeft = 22;
        int PenaltiesRight = 20;
        int YellowCards = 4;
        int SixInLeft = 12;
        int SixInRight = 26;
        int sixOutLeft = 5;
        int ShotsLeft = 2;
        int ShotsRight = 27;
        int GoalsLeft = 23;
        int GoalsRight = 25;
        int SecondYellowCards = 16;
        int RedCards = 17;
        int Score2 = 15;
        int ShotsOn = 6;
        int PenaltyServed = 21;
    }

    /**
     * Values are distinct and reach 23 without starting at 1.
     */
    interface ProductKeys{
        int Price = 3;
        int Weight = 22;
        int Parashutov = 10;
        int Country = 9;
        int KnightTikhEtiope = 6;
        int Type = 11;
        int Delivery = 7;
        int Ingredients = 5;
        int PlaceSale = 13;
        int Volume = 23;
        int ToughnessZones = 12;
        int Guarantee = 8;
    }

    /**
     * Twenty-four decode calls run together the first time any field here is read, so the cost and
     * any failure of all of them fall on that first access.
     */
    interface EngineKeys{
        String Structure = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String AmountVWT = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        /**
         * Deprecation does not skip the work: AmountVWT2 is still decoded when EngineKeys
         * initializes, whether or not anything reads it.
         */
        @Deprecated
        String AmountVWT2 = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String GasVWT_VWT = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String AddintionalOil = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String engineOil = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String NumberOfShells = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String MassCylinder = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String VolumeOfCirculatingWaterService = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String NumberOfWaters = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Acid = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String Support = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String AdsorberHeightLiquid = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        /**
         * SpeedEngine and SpeedEngine1 to SpeedEngine6 are separate fields with no indexed access,
         * so code choosing one by number must select the field itself.
         */
        String SpeedEngine = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String SpeedEngine1 = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String SpeedEngine2 = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String SpeedEngine3 = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String SpeedEngine4 = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String SpeedEngine5 = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String SpeedEngine6 = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String SpeedEngineInTheIdleMode = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String TypeSpeed = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String transmission_mechanical = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String ExtraKey = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
    }

    interface CraftKeys{
        String Type = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String Crafts = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
    }

    interface LeavesKeys{
        String LeavesMale = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String LeavesFemale = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
    }

    /**
     * Eighteen values are decoded top to bottom when TreatmentKeys initializes, so an exception in
     * one stops the rest and leaves the interface unusable.
     */
    interface TreatmentKeys{
        String Gastrika = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String WetSpots = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Faults = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Hepatosol = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String Iron = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String Source = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Curation = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Doses = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String PlungerEffect = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Also = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Ingredients = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String Turf = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String SoilType = StringDecoder.decode(

                new byte[]{}

                ,

                new byte[]{});
        String Dose = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Gambrel = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
        String BarnacleAddiction = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Consumption = StringDecoder.decode(

                new byte[]{},

                new byte[]{});
        String Insurance = StringDecoder.decode(

                new byte[]{}
                ,

                new byte[]{});
    }

    /**
     * Top-level fields belong to FileConstants itself, so reading whiteSpace or slash initializes
     * the outer interface and runs all three of its initializers here, but none of the nested
     * interfaces'.
     */
    String whiteSpace = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    String slash = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Copied from File.separator when FileConstants initializes, so it is the running platform's
     * name separator: a backslash on Windows, a forward slash on Unix-like systems. It is not a
     * compile-time constant, so callers read it here rather than holding a copy of their own.
     */
    String SEPARATOR = File.separator;

}
